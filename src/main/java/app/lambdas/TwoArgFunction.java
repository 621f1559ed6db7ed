/*
 * A FunctionBase whose invoke takes two Objects and returns an Object.
 */
package app.lambdas;

import core.FunctionBase;

public interface TwoArgFunction extends FunctionBase {
    Object invoke(Object p0, Object p1);
}
