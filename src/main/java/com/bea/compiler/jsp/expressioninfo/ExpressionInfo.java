/*
 * Base class for code that declares expression properties for an element within a check context.
 */
package com.bea.compiler.jsp.expressioninfo;

import com.bea.compiler.jsp.ast.IJspElement;
import com.bea.languages.jsp.IJspCheckContext;

public abstract class ExpressionInfo
{
    public abstract void declareProperties(IJspCheckContext ctx, IExpressionContext exprCtx, IJspElement elem);
}
