package com.obravia.platform.device.ulife.request;

import java.io.Serializable;

/**
 * Base of the night lamp settings groups (light, music, starlight, purge).
 */
public class NightParam implements Serializable {
}
