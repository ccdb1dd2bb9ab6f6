package de.dalrivex.screen.editor.editor;

/**
 * Returns true if o is a storage id and is equal to this storage id.
 * 
 */
public interface IStorageId {

	boolean isSame(Object o);

}
