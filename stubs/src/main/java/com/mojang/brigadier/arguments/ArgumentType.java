// Stand-in for Brigadier (README).
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {

    /** Parses the rest of the input; only greedy arguments exist here. */
    T parse(String rest);
}
