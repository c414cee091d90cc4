/*
 * Wraps a public list of key strings, which is null until assigned.
 */
package com.zaldefen.ulifeplus.entity;

import java.util.List;

public class FileKey {

    public List<String> key;

}
