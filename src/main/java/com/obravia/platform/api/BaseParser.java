package com.obravia.platform.api;

/**
 * Base of the parsers that turn a reply into a typed result.
 */
public class BaseParser {
}
