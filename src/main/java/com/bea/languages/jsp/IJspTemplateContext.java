package com.bea.languages.jsp;

/**
 * A parse context that also keeps template state against the current top node.
 */
public interface IJspTemplateContext extends IJspParseContext
{
	/** Records a template state for the given node.
	 *  The node may be any type of IStructureAstNode, typically the
	 *  current top node.
	 */
	public void setTemplateState(IStructureAstNode node, Object state);
	
	/** Returns a template state previously set for the top
	 *  IStructureAstNode.
	 */
	public Object getTemplateState();
	
	/** Returns the current top node.
	 */
	public IStructureAstNode getTopNode();
}
