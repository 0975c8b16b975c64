/*
 * PaywallConstants holds one global on/off flag and two enums whose string ids name a paywall
 * layout and the place that opened it. The ids, not the enum names, are what travel as strings,
 * for example as defaults for the paywall navigation arguments. So any comparison has to go
 * through id.
 */
package beauty.makeup.cosmo.app.ui.paywall

object PaywallConstants {
   /**
    * Process-wide mutable flag that starts false and stays false until some caller assigns it.
    */
   var enabled = false

   /**
    * Every id equals its constant's name except REMINDER, so looking a type up by name and by id
    * can give different answers.
    */
   enum class PaywallType(val id: String) {
      SW2PCL("SW2PCL"),
      SW2PCL_B("SW2PCL_B"),
      SO1PCL_YF("SO1PCL_YF"),
      SW2PCLAI_FL_M("SW2PCLAI_FL_M"),
      SW2PCLAI_FL_F("SW2PCLAI_FL_F"),
      SW2PCL_FH("SW2PCL_FH"),
      SW2PCL_MH("SW2PCL_MH"),
      SW2PCL_FHC("SW2PCL_FHC"),
      SW2PCL_MHC("SW2PCL_MHC"),
      SW2PCL_ME("SW2PCL_ME"),
      SW2PCL_EH("SW2PCL_EH"),
      SW2PCL_BL("SW2PCL_BL"),
      /**
       * REMINDER's id is lowercase, unlike the other types whose ids match their names. Compare
       * against id, never against name.
       */
      REMINDER("reminder"),
      SW2PCL_AI("SW2PCL_AI"),
      SW2PCL_CA("SW2PCL_CA"),
      SW2PCL_CE("SW2PCL_CE"),
      SW2PCL_GR("SW2PCL_GR");
   }

   /**
    * Each source id is a lower-camel-case form of its constant name, so for multi-word entries
    * such as HomeTryNow the name and id differ. AppLaunch's id also drives back navigation in the
    * paywall route.
    */
   enum class PaywallSource(val id: String) {
      Onboarding("onboarding"),
      Home("home"),
      HomeTryNow("homeTryNow"),
      HomeFullAccess("homeFullAccess"),
      EditProSave("editProSave"),
      EditProItem("editProItem"),
      ShareWatermark("shareWatermark"),
      Settings("settings"),
      SettingsUpgrade("settingsUpgrade"),
      SettingsWatermark("settingsWatermark"),
      EditMainCategory("editMainCategory"),
      AiFilters("aiFilters"),
      MagicEraser("magicEraser"),
      Enhance("enhance"),
      HomeProBanner("homeProBanner"),
      DetailProBanner("detailProBanner"),
      FriendsWatermark("friendsWatermark"),
      Notification("notification"),
      ShareQuality("shareQuality"),
      AppLaunch("appLaunch"),
      Booster("booster"),
      MagicEraserBooster("magicEraserBooster"),
      EnhanceBooster("enhanceBooster"),
      DailyLimit("dailyLimit"),
      Hair("hair"),
      HairColor("hairColor"),
      CamProSave("camProSave"),
      SuperRes("superRes"),
      AiCreationGenerate("aiCreationGenerate"),
      AiCreationDailyLimit("aiCreationDailyLimit"),
      Blur("blur"),
      ColorAnalysis("colorAnalysis"),
      CartoonEditor("cartoonEditor"),
      GoldenRatio("goldenRatio");
   }
}
