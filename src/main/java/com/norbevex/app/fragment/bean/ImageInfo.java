/*
 * A public class with no fields or methods at all.
 */
package com.norbevex.app.fragment.bean;

public class ImageInfo {
}
