/*
 * Loads classes and resources from a zip that is read fully into memory when the loader is built.
 * Each entry's bytes are stored under its entry name. findClass turns a dotted class name into its
 * .class entry and defines it, and findResource returns URLs in a zipcl: scheme whose connections
 * read those same stored bytes.
 */
package com.talnolio.jrebel.conf.bus.plugin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;

import org.apache.commons.io.IOUtils;
import org.zeroturnaround.zip.ZipEntryCallback;
import org.zeroturnaround.zip.ZipUtil;

class ZipClassLoader extends ClassLoader {

	/**
	 * Shared by all instances; nextCounter hands out 0, 1, 2 and so on, so each loader's URLs
	 * carry a distinct id.
	 */
	private static int counter = 0;

	/**
	 * Keyed by entry name in zip order; a name repeated in the zip keeps the last entry's bytes at
	 * the first entry's position.
	 */
	final Map entries = new LinkedHashMap();

	private final String id;

	public ZipClassLoader(InputStream zipStream, ClassLoader parent) {
		super(parent);
		id = String.valueOf(nextCounter());
		ZipUtil.iterate(zipStream, new ZipEntryCallback() {
			public void process(InputStream in, ZipEntry zipEntry) throws IOException {
				entries.put(zipEntry.getName(), IOUtils.toByteArray(in));
			}
		});
	}

	final byte[] findResourceBytes(final String resource) {
		return (byte[]) entries.get(resource);
	}

	private URL makeURL(final String name) {
		try {
			// A null context plus an explicit handler lets the unregistered zipcl scheme parse; id
			// 3 and name a/b.txt give zipcl:3/a/b.txt.
			return new URL(null, "zipcl:" + id + "/" + name, new URLStreamHandler() {
				protected URLConnection openConnection(URL u) {
					return new URLConnection(u) {
						public void connect() {
						}

						public int getContentLength() {
							byte[] b = findResourceBytes(name);
							return b == null ? -1 : b.length;
						}

						public InputStream getInputStream() {
							return findResourceAsStream(name);
						}
					};
				}
			});
		} catch (MalformedURLException ex) {
			throw new RuntimeException(ex);
		}
	}

	private static synchronized int nextCounter() {
		return counter++;
	}

	public Class findClass(String className) throws ClassNotFoundException {
		// Example: com.x.Foo is looked up as the entry com/x/Foo.class.
		byte[] b = findResourceBytes(className.replace('.', '/') + ".class");
		if (b == null) {
			throw new ClassNotFoundException(className);
		}
		return defineClass(className, b, 0, b.length);
	}

	public URL findResource(String name) {
		return findResourceBytes(name) == null ? null : makeURL(name);
	}

	public InputStream findResourceAsStream(String name) {
		byte[] b = findResourceBytes(name);
		return b == null ? null : new ByteArrayInputStream(b);
	}

}
