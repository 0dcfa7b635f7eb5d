/*
 * A method-less interface that places no requirements on classes implementing it.
 */
package com.bea.languages.jsptransition.schema;

public interface IQualifiedName
{
}
