/*
 * A FunctionBase whose invoke takes one Object and returns an Object.
 */
package app.lambdas;

import core.FunctionBase;

public interface OneArgFunction extends FunctionBase {
    Object invoke(Object p0);
}
