/*
 * Command codes carried in byte 1 of each frame header.
 */
package com.zaldefen.ulifeplus.data.bt;

public interface Command {
    int Add_Door_Lock = 1;
}
