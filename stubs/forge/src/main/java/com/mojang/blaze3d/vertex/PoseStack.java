// Stand-in for Minecraft 1.20.1 (Forge 47): the stack of drawing transforms.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Matrix4f()); }

    /** pushPose */
    public void m_85836_() { poses.push(new Matrix4f(poses.peek())); }

    /** popPose */
    public void m_85849_() { poses.pop(); }

    /** translate */
    public void m_252880_(float x, float y, float z) { poses.peek().translate(x, y, z); }

    /** scale */
    public void m_85841_(float x, float y, float z) { poses.peek().scale(x, y, z); }

    /** mulPose */
    public void m_252781_(Quaternionf q) { poses.peek().rotate(q); }

    /** The current transform. */
    public Matrix4f pose() { return poses.peek(); }
}
