package com.bea.compiler.jsp.taginfo;

public interface IAttributeValue
{
    /**
     * The delimiter is a single char; the pre-value and post-value are separate strings.
     */
    public char getDelimiter();
    public String getPreValue();
    public String getPostValue();
    //
    // Returns an array of strings and/or EL expressions
    //
    public Object getValue();
}
