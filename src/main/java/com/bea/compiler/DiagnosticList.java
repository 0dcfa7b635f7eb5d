/*
 * An empty class: it adds no fields, methods or state.
 */
package com.bea.compiler;

public class DiagnosticList
{
}
