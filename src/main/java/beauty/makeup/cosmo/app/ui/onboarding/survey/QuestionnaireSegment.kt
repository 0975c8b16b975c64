/*
 * Lists questionnaire segments, each with a short string id; every id except futureBaby ends in F
 * or M, matching the Female/Male or F/M marker in the constant's name.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

/**
 * The id is separate from the constant name, so MaleAgeGender carries ageGenderM and renaming a
 * constant leaves its id unchanged.
 */
enum class QuestionnaireSegment(val id: String) {
    FemaleAgeGender("ageGenderF"),
    FemaleBeautyMakeup("beautyMakeupF"),
    FemaleFaceBody("faceBodyF"),
    FemaleHairBeard("hairBeardF"),
    FemaleAiAvatar("aiAvatarF"),
    MaleAiAvatar("aiAvatarM"),
    MaleAgeGender("ageGenderM"),
    MaleBeautyMakeup("beautyMakeupM"),
    MaleFaceBody("faceBodyM"),
    MaleHairBeard("hairBeardM"),
    FutureBaby("futureBaby"),
    HairM("hairM"),
    HairF("hairF"),
    EnhanceM("enhanceM"),
    EnhanceF("enhanceF"),
    MakeupM("makeupM"),
    MakeupF("makeupF"),
    BodyM("bodyM"),
    BodyF("bodyF"),
    AgeM("ageM"),
    AgeF("ageF"),
    RemoveM("removeM"),
    RemoveF("removeF"),
    HeadshotM("headshotM"),
    HeadshotF("headshotF"),
    BlurM("blurM"),
    BlurF("blurF"),
    GenderM("genderM"),
    GenderF("genderF"),
    GoldenRatioM("goldenRatioM"),
    GoldenRatioF("goldenRatioF");
}
