package de.dalrivex.screen.api.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * File helpers shared by the screen file managers.
 */
public class CommonFileManager {

	/**
	 * Static helpers only; no instances.
	 */
	private CommonFileManager() {
	}

	/**
	 * Opens a file for writing; an existing file is overwritten.
	 * 
	 * @param fileName
	 *            the file to write
	 * @param createDirectories
	 *            true: missing parent directories are created
	 * @return the stream, to be closed by the caller
	 * @throws IOException
	 *             if the file cannot be opened
	 */
	public static FileOutputStream createFos(String fileName, boolean createDirectories) throws IOException {
		File file = new File(fileName);
		if (createDirectories) {
			createParentDirectories(file);
		}
		return new FileOutputStream(file);
	}

	/**
	 * Reads a whole text file.
	 * 
	 * @param path
	 *            the file to read
	 * @param encoding
	 *            its character encoding
	 * @return the content
	 * @throws IOException
	 *             if the file cannot be read
	 */
	public static String readFileContent(String path, String encoding) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), Charset.forName(encoding));
	}

	/**
	 * Writes a whole text file, creating missing parent directories; an existing file is overwritten.
	 * 
	 * @param content
	 *            the text to write
	 * @param path
	 *            the file to write
	 * @param encoding
	 *            its character encoding
	 * @throws IOException
	 *             if the file cannot be written
	 */
	public static void writeFileContent(String content, String path, String encoding) throws IOException {
		try (FileOutputStream fos = createFos(path, true)) {
			// Charset.forName throws an unchecked exception for an unknown encoding name. By then
			// the file is already opened and emptied.
			fos.write(content.getBytes(Charset.forName(encoding)));
			fos.flush();
		}
	}

	/**
	 * Finds the files of a directory whose names start with the given prefix.
	 * 
	 * @param directory
	 *            the directory to search (not its sub directories)
	 * @param prefix
	 *            the start of the file names
	 * @return the files sorted by name, an empty array if none (or no such directory)
	 */
	public static File[] findAllFiles(String directory, String prefix) {
		// listFiles returns null when the directory does not exist or cannot be read.
		File[] files = new File(directory).listFiles(f -> f.isFile() && f.getName().startsWith(prefix));
		if (files == null) {
			return new File[0];
		}
		// File compares by path, and all files share one directory, so this orders them by name.
		Arrays.sort(files);
		return files;
	}

	private static void createParentDirectories(File file) throws IOException {
		// Made absolute so a bare file name still has a parent, the working directory.
		File parent = file.getAbsoluteFile().getParentFile();
		// An existing directory is no error; only a failed creation is.
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			throw new IOException("Couldn't create directory " + parent);
		}
	}
}
