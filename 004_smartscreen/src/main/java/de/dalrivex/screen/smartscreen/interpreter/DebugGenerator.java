/*
 * Generator that writes no files through the file system access. Instead it prints every object
 * contained at any depth below the resource's first root, excluding the root itself, to standard
 * output.
 */
package de.dalrivex.screen.smartscreen.interpreter;

import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.generator.IFileSystemAccess;
import org.eclipse.xtext.generator.IGenerator;
import org.eclipse.xtext.xbase.lib.InputOutput;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;

public class DebugGenerator implements IGenerator {
	
	@Override
	public void doGenerate(Resource input, IFileSystemAccess fsa) {
	    EObject head = IterableExtensions.<EObject>head(input.getContents());
	    // The first root must be a SmartScreen. On an empty resource head gives null, and the
	    // eAllContents call then throws a NullPointerException.
	    SmartScreen smartScreen = (SmartScreen) head;
	    
	    TreeIterator<EObject> eAllContents = smartScreen.eAllContents();
	    IteratorExtensions.forEach(eAllContents, (e) -> {
	    	InputOutput.println(e);
	    });
	}
}
