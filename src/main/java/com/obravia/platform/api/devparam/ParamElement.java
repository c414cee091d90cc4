/*
 * Empty Serializable base for the element types that params parse into.
 */
package com.obravia.platform.api.devparam;

import java.io.Serializable;

 class ParamElement implements Serializable {
}
