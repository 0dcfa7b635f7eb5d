/*
 * Marker type for a JSP locator; it adds no members to ILocator.
 */
package com.bea.languages.jsp;

import com.bea.compiler.ILocator;

public interface IJspLocator extends ILocator {
}
