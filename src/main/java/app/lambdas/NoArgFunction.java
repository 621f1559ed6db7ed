/*
 * A FunctionBase whose invoke takes no arguments and returns an Object.
 */
package app.lambdas;

import core.FunctionBase;

public interface NoArgFunction extends FunctionBase {
    Object invoke();
}
