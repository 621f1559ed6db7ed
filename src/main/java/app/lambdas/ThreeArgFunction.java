/*
 * A FunctionBase whose invoke takes three Objects and returns an Object.
 */
package app.lambdas;

import kotlin.Function;

public interface ThreeArgFunction extends Function {
    Object invoke(Object p0, Object p1, Object p2);
}
