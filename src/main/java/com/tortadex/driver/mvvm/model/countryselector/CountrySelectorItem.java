/*
 * Lists the countries a user can select. Each one ties a SiteId to a string resource for its
 * display name and a two-letter country id; for example, MLM gives SiteId.MLM and "MX". In every
 * constant shown, the constant name matches its SiteId and the suffix of its name resource.
 */
package com.tortadex.driver.mvvm.model.countryselector;

import com.tortadex.driver.R;
import com.quanerex.android.commons.core.model.SiteId;

public enum CountrySelectorItem {
  /**
   * Declaration order fixes ordinal() and the order of values().
   */
  MLA(SiteId.MLA, R.string.melidriver_country_name_MLA, "AR"),
  MBO(SiteId.MBO, R.string.melidriver_country_name_MBO, "BO"),
  MLB(SiteId.MLB, R.string.melidriver_country_name_MLB, "BR"),
  MLC(SiteId.MLC, R.string.melidriver_country_name_MLC, "CL"),
  MCO(SiteId.MCO, R.string.melidriver_country_name_MCO, "CO"),
  MCR(SiteId.MCR, R.string.melidriver_country_name_MCR, "CR"),
  MEC(SiteId.MEC, R.string.melidriver_country_name_MEC, "EC"),
  MGT(SiteId.MGT, R.string.melidriver_country_name_MGT, "GT"),
  MHN(SiteId.MHN, R.string.melidriver_country_name_MHN, "HN"),
  MLM(SiteId.MLM, R.string.melidriver_country_name_MLM, "MX"),
  MNI(SiteId.MNI, R.string.melidriver_country_name_MNI, "NI"),
  MPA(SiteId.MPA, R.string.melidriver_country_name_MPA, "PA"),
  MPY(SiteId.MPY, R.string.melidriver_country_name_MPY, "PY"),
  MPE(SiteId.MPE, R.string.melidriver_country_name_MPE, "PE"),
  MRD(SiteId.MRD, R.string.melidriver_country_name_MRD, "RD"),
  MSV(SiteId.MSV, R.string.melidriver_country_name_MSV, "SV"),
  MLU(SiteId.MLU, R.string.melidriver_country_name_MLU, "UY"),
  MLV(SiteId.MLV, R.string.melidriver_country_name_MLV, "VE");

  private final SiteId siteId;
  private final int countryNameResId;
  private final String countryId;

  /**
   * An instance of an empty class; it carries no data.
   */
  public static final CountrySelectorCompanion Companion = new CountrySelectorCompanion();

  CountrySelectorItem(SiteId siteId, int countryNameResId, String countryId) {
    this.siteId = siteId;
    this.countryNameResId = countryNameResId;
    this.countryId = countryId;
  }

  public final String getCountryId() {
    return this.countryId;
  }

  public final int getCountryNameResId() {
    return this.countryNameResId;
  }

  public final SiteId getSiteId() {
    return this.siteId;
  }
}
