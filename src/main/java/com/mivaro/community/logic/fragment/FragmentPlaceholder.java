/*
 * Declares an empty public class with no declared fields, methods or constructors.
 */
package com.mivaro.community.logic.fragment;

public class FragmentPlaceholder {
}
