/*
 * A FunctionBase whose invoke takes one Object and returns an Object.
 */
package app.lambdas;

import kotlin.Function;

public interface OneArgFunction extends Function {
    Object invoke(Object p0);
}
