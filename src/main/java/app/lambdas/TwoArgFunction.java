/*
 * A FunctionBase whose invoke takes two Objects and returns an Object.
 */
package app.lambdas;

import kotlin.Function;

public interface TwoArgFunction extends Function {
    Object invoke(Object p0, Object p1);
}
