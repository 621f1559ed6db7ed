/*
 * A FunctionBase whose invoke takes three Objects and returns an Object.
 */
package app.lambdas;

import core.FunctionBase;

public interface ThreeArgFunction extends FunctionBase {
    Object invoke(Object p0, Object p1, Object p2);
}
