package com.bea.compiler.jsp.taginfo;

public interface IAttribute
{
    //
    // Returns the name of the tag attribute
    //
    public String getName(); 
    public String getAssignmentText();
    /**
     * The position is a plain int, reported alongside the assignment text.
     */
    public int getAssignmentValuePosition();
    public boolean isRequired();
}
