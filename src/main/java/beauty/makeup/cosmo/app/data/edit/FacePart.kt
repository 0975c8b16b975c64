/*
 * Lists the face regions: face, jaw, eye, lips and nose.
 */
package beauty.makeup.cosmo.app.data.edit

enum class FacePart {
    FACE,
    JAW,
    EYE,
    LIPS,
    NOSE,
}
