// Stand-in for Minecraft 1.20.1's DimensionType (class_2874): only whether the dimension has a ceiling.
package net.minecraft;

public record class_2874(boolean comp_643) {
}
