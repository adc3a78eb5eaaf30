// Stand-in for Processing 1's software 3D renderer, which no served package holds: the Java2D
// renderer of core 2.2.1, with rotateZ() turning in the screen plane. It draws nothing in 3D.
package processing.core;

public class PGraphics3D extends PGraphicsJava2D
{
	public void rotateZ(float angle)
	{
		rotate(angle);
	}
}
