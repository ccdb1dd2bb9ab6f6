package de.dalrivex.screen.editor.gui;

import de.dalrivex.ceks.jedp.EDPSession;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * The tests' server: a copy of the stand-in server folder shipped with the stubs (stubs/server), which the
 * sessions of the stubs use while it is set up.
 */
public final class StandInServer {

	private StandInServer() {
	}

	/**
	 * copies stubs/server into the folder and makes the sessions use it.
	 */
	public static void setUp(Path server) throws IOException {
		// Resolved against the working directory, so the tests must run where ../stubs/server
		// exists.
		Path source = Paths.get("../stubs/server"); //$NON-NLS-1$
		try (Stream<Path> files = Files.walk(source)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				// Going through toString lets a path of the source's file system be resolved under
				// a folder of another file system.
				Path target = server.resolve(source.relativize(file).toString());
				// Files.walk gives a directory before its contents, so every target folder exists
				// before its files are copied.
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					// Without REPLACE_EXISTING this fails on a file already present, so the target
					// folder must be empty.
					Files.copy(file, target);
				}
			}
		}
		// A system property is process-wide: tests using it must not run in parallel.
		System.setProperty(EDPSession.SERVER_PROPERTY, server.toString());
	}

	/**
	 * the sessions no longer use the copy.
	 */
	public static void tearDown() {
		System.clearProperty(EDPSession.SERVER_PROPERTY);
	}
}
