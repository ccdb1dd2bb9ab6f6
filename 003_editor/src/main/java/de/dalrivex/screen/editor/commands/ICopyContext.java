package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.screen.FeatureType;

import java.util.List;

/**
 * Interface for copy contexts used for self copies.<br>
 * In self copies it is possible to copy elements from one frame to another frame using multiple copy commands
 * and their provided {@link ICopyContext}s.<br>
 * The context can be set using {@link ICopyableEditorCommand#setContext(ICopyContext)} and can be retrieved through {@link ICopyableEditorCommand#getContext()}.<br>
 * All elements which can be copied must implement this interface.
 */
public interface ICopyContext {
	
	/**
	 * Get the list of elements which where copied into the clipboard by a {@link ICopyableEditorCommand}.
	 * @return The list of copied elements
	 */
	public List<Element> getElements();
	
	/**
	 * Get the type of the frame from which the elements where copied.<br>
	 * The frame type can be retrieved using {@link FrameInfo#getFrameType()}.
	 * @return The type of the frame from which the elements where copied
	 */
	public FrameType getSourceFrameType();
	
	/**
	 * Get the {@link FeatureType} from which the elements where copied.
	 * The feature type can be retrieved using {@link FeatureInfo#getFeatureType()}.
	 * @return The feature type from which the elements where copied
	 */
	public FeatureType getFeatureType();
	
}
