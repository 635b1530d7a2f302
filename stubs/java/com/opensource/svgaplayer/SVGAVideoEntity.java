// Stand-in for SVGAPlayer (not served by any registry): only the members this app calls.
package com.opensource.svgaplayer;

/** A decoded animation. The stand-in renders nothing, so it carries no frames. */
public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
