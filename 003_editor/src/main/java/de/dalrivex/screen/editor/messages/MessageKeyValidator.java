/*
 * Helpers for message keys: checks a key against Java identifier rules, maps the message-key
 * creation preference to the fixing mode the model's fixer uses, and finds the element in a screen
 * whose label carries a given key. All three are static and share no state.
 */
package de.dalrivex.screen.editor.messages;

import de.dalrivex.screen.editor.internal.preferences.FixMessagesPreferencePage;
import de.dalrivex.screen.model.converter.MessageKeyFixer;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jdt.core.JavaConventions;

public class MessageKeyValidator {

  public static IStatus validateKey(String key) {
    // Validation uses Java 1.8 source and compliance levels, so "orderTotal" gets an OK status
    // while "order.total" gets an error because of the dot.
    return (JavaConventions.validateIdentifier(key, "1.8", "1.8"));
  }

  public static MessageKeyFixer.FixingKind retrieveFixingKind() {
    FixMessagesPreferencePage.MessageKeyCreationType type =
        FixMessagesPreferencePage.getMessageKeyCreationType();
    // Any creation type not matched below, including null, leaves the result at NOOP.
    MessageKeyFixer.FixingKind fixingKind = MessageKeyFixer.FixingKind.NOOP;
    if (type == FixMessagesPreferencePage.MessageKeyCreationType.CREATE_UNIQUE) {
      fixingKind = MessageKeyFixer.FixingKind.MAKE_UNIQUE;
    } else if (type == FixMessagesPreferencePage.MessageKeyCreationType.USE_OLD_LABEL) {
      fixingKind = MessageKeyFixer.FixingKind.USE_OLD;
    } else if (type == FixMessagesPreferencePage.MessageKeyCreationType.USE_NEW_LABEL) {
      fixingKind = MessageKeyFixer.FixingKind.USE_NEW_LABEL;
    }
    return fixingKind;
  }

  public static HasMessage findMessageElementForKey(Screen screen,
      String key) {
    // eAllContents walks every descendant of the screen depth-first, but not the screen itself, so
    // the first match in that order is the one returned.
    TreeIterator<EObject> iterator = screen.eAllContents();
    while (iterator.hasNext()) {
      Object candidate = iterator.next();
      if (candidate instanceof HasMessage) {
        HasMessage messageElement = (HasMessage) candidate;
        // Elements without a label cannot carry a key and are skipped.
        if (messageElement.getLabel() == null) {
          continue;
        }
        // key must be non-null because equals is called on it; a label whose key is null never
        // matches.
        if (key.equals(messageElement.getLabel().getKey())) {
          return messageElement;
        }
      }
    }
    return null;
  }

}
