/*
 * Lists face detection modes, each paired with its lowercase string value.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

enum class AiTemplateFaceDetectionType(val detectionType: String) {
    SINGLE("single"),
    MULTIPLE("multiple"),
    NON("non");
}
