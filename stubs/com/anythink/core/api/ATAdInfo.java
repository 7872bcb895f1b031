// Stand-in for the ad SDK (com.anythink, not served by any registry): the info of a shown ad.
package com.anythink.core.api;

public class ATAdInfo {
}
