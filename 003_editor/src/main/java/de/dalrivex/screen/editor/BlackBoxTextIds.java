/*
 * Holds the SWTBot widget-key name as one shared string constant.
 */
package de.dalrivex.screen.editor;

public class BlackBoxTextIds {

  public static final String SWTBOT_ID = "org.eclipse.swtbot.widget.key";

}
