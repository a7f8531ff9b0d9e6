package com.calmetia.univiewkeyboard.decoderapp.operation.constant;

/**
 * Constants shared by the decoder screens. The screens that implement it read none by name yet.
 */
public interface PublicConstant {
}
