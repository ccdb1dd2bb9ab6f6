/*
 * Concrete validator with no members of its own; all behaviour comes from
 * AbstractSmartScreenValidator.
 */
package de.dalrivex.screen.smartscreen.validation;

public class SmartScreenValidator extends AbstractSmartScreenValidator {
}
