/*
 * Implements the generator hook as a logging stub: each call writes one line with the resource's
 * string form to standard output.
 */
package de.dalrivex.screen.smartscreen;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.generator.IFileSystemAccess;
import org.eclipse.xtext.generator.IGenerator;
import org.eclipse.xtext.xbase.lib.InputOutput;

/**
 * Prints the input resource; generates no files.
 */
public class DummyGenerator implements IGenerator {
	@Override
	public void doGenerate(Resource input, IFileSystemAccess fsa) {
		InputOutput.println("input=" + input);
	}
}
