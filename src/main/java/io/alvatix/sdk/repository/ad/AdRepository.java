/*
 * Supplies a link ad for a given placement type, or an HTML ad.
 */
package io.alvatix.sdk.repository.ad;

import io.alvatix.sdk.model.HTMLAd;
import io.alvatix.sdk.model.LinkAd;

public interface AdRepository {
    LinkAd getLinkAd(LinkAd.Type type);

    HTMLAd getHTMLAd();
}
