package de.dalrivex.screen.model.screen.impl;

import java.util.Locale;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.core.SubFrameButton;
import de.dalrivex.screen.model.screen.DatabaseId;
import de.dalrivex.screen.model.screen.InfosystemId;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenId;

/**
 * Look-ups over a {@link Screen} and the short id of a {@link ScreenId}.
 */
public final class ScreenOperations {

	private ScreenOperations() {
	}

	/**
	 * @return the sub frames of the screen, in order, as a read-only list
	 */
	public static EList<Frame> getSubFrames(Screen screen) {
		// The matches go into a new list, so adding to it would never change the screen.
		EList<Frame> subFrames = new BasicEList<Frame>();
		for (Frame frame : screen.getFrames()) {
			if (frame.getFrameType() == FrameType.SUB) {
				subFrames.add(frame);
			}
		}
		// Read-only, so a caller who adds to the result expecting the screen to change fails at
		// once.
		return ECollections.unmodifiableEList(subFrames);
	}

	/**
	 * @return the first frame of the type, or null
	 */
	public static Frame findFrame(Screen screen, FrameType type) {
		for (Frame frame : screen.getFrames()) {
			if (frame.getFrameType() == type) {
				return frame;
			}
		}
		return null;
	}

	/**
	 * @return all buttons of the screen that open the sub frame with the number
	 */
	public static EList<SubFrameButton> findSubFrameButtons(Screen screen, int subFrameNumber) {
		EList<SubFrameButton> buttons = new BasicEList<SubFrameButton>();
		// eAllContents walks the whole containment tree, so buttons at any nesting depth are
		// found, in tree order.
		for (TreeIterator<EObject> it = screen.eAllContents(); it.hasNext();) {
			EObject o = it.next();
			if (o instanceof SubFrameButton && ((SubFrameButton) o).getSubFrameNumber() == subFrameNumber) {
				buttons.add((SubFrameButton) o);
			}
		}
		// Empty, never null, when no button matches; unlike getSubFrames this list can be changed.
		return buttons;
	}

	/**
	 * @return "screen number_priority" of a database screen, "search word_priority" of an infosystem
	 */
	public static String getSimpleId(ScreenId id) {
		String base;
		if (id instanceof DatabaseId) {
			base = Integer.toString(((DatabaseId) id).getScreenNumber());
		} else if (id instanceof InfosystemId) {
			base = ((InfosystemId) id).getSearchword();
		} else {
			// Any other id kind falls back to its name.
			base = id.getName();
		}
		String priority = id.getPriority();
		// With no priority the bare base is returned, with no trailing underscore. Example: screen
		// number 12 with priority "A" gives "12_a".
		if (priority == null || priority.isEmpty()) {
			return base;
		}
		return base + "_" + priority.toLowerCase(Locale.ROOT);
	}
}
