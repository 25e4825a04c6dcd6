/*
 * Describes an image folder by path, name, cover image and the images it contains, and treats two
 * folders as equal when their paths match ignoring case.
 */
package com.norbevex.app.fragment.bean;

import java.util.List;
import java.util.Locale;

public class FolderInfo {
	public String path;
	public String name;
	public ImageInfo cover;
	public List<ImageInfo> imageInfos;

	@Override
	public boolean equals(Object o) {
		// For a non-FolderInfo argument the cast throws ClassCastException, which is printed and
		// answered by identity comparison, so the result is false.
		try {
			FolderInfo other = (FolderInfo) o;
			return this.path.equalsIgnoreCase(other.path);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return super.equals(o);
	}

	/** Equal folders (paths matching ignoring case) get equal hash codes. */
	@Override
	public int hashCode() {
		return path == null ? 0 : path.toLowerCase(Locale.ROOT).hashCode();
	}
}
