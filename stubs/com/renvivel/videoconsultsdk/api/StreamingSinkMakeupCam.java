// Stand-in for the video-consultation SDK's sink for the makeup camera's frames (a separate SDK,
// not in the tree). No streaming session exists here, so nothing is sent to a sink.
package com.renvivel.videoconsultsdk.api;

public interface StreamingSinkMakeupCam {
}
