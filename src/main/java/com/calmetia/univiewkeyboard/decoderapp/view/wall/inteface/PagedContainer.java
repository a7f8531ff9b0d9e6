package com.calmetia.univiewkeyboard.decoderapp.view.wall.inteface;

/**
 * The view that holds the wall's grid pages; a WallScreenGridView keeps a reference to the
 * container it is placed in (WallScreenGridView.setContainer).
 */
public interface PagedContainer {
}
