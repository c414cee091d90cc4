package com.zaldefen.ulifeplus;

/**
 * An entities which contains only public constant values (IDs) used in the layouts.
 * This entities is generated for each Application module and it does not include the IDs
 * from the library modules.
 */
public class BR {
  /**
   * Id 0 is the catch-all binding id, which DataBinderMapperImpl maps to "_all".
   */
  public static final int _all = 0;
}
