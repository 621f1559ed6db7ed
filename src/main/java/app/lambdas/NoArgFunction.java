/*
 * A FunctionBase whose invoke takes no arguments and returns an Object.
 */
package app.lambdas;

import kotlin.Function;

public interface NoArgFunction extends Function {
    Object invoke();
}
