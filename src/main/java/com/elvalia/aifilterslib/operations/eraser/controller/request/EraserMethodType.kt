package com.elvalia.aifilterslib.operations.eraser.controller.request

/**
 * Eraser method type for different type of eraser applications.
 *
 * @property type String representation of the eraser method type.
 *
 * */
enum class EraserMethodType(val type: String) {

    /**
     * Eraser type 1.
     * */
    TYPE_1("type_1"),

    /**
     * Eraser type 2.
     * */
    TYPE_2("type_2"),

    /**
     * Eraser type 3.
     * */
    TYPE_3("type_3"),

    /**
     * Eraser type 4.
     * */
    TYPE_4("type_4")
}
