/*
 * Holds a shared static array of nineteen consecutive integer ids in ascending order.
 */
package app.tags;

public abstract class TagAttrs {
    public static final int[] tagAttrIds = {2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684,
            2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693,
            2130968694, 2130968695, 2130968696};
}
