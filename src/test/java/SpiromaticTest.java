/*
 * Tests launch a Spiromatic sketch through its main method and take the newest frame's first
 * component as the sketch. start waits for two frames, then stops the animation loop, so each step
 * dispatches an optional AWT event and draws exactly one frame on the test thread. wheel
 * dispatches without drawing. points reads a Line's private point list by reflection. Each test
 * sets angle or ANGLE_CHANGE, feeds mouse, key or wheel events, and checks lines, points or
 * pixels.
 */
import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;
import static processing.core.PConstants.*;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import processing.core.PGraphics3D;
import processing.core.PVector;

public class SpiromaticTest
{
	JFrame frame;
	Spiromatic sketch;

	@Before
	public void start() throws Exception
	{
		Spiromatic.main(new String[0]);
		Frame[] frames = Frame.getFrames();
		// The window just opened by main is taken to be the last frame listed.
		frame = (JFrame)frames[frames.length - 1];
		sketch = (Spiromatic)frame.getContentPane().getComponent(0);
		while (sketch.frameCount < 2) Thread.sleep(10);
		//Pause the animation thread: each step() draws one frame.
		sketch.noLoop();
		sketch.stop();
		// The pause gives the animation thread time to stop before tests draw by hand.
		Thread.sleep(200);
	}

	@After
	public void close()
	{
		sketch.dispose();
		frame.dispose();
	}

	void step(AWTEvent e)
	{
		if (e != null) sketch.dispatchEvent(e);
		// redraw marks a frame as due, so handleDraw runs draw once even though looping is off.
		sketch.redraw();
		sketch.handleDraw();
	}

	void mouse(int id, int x, int y)
	{
		step(new MouseEvent(sketch, id, 0, 0, x, y, 1, false, BUTTON1));
	}

	void key(int code)
	{
		step(new KeyEvent(sketch, KeyEvent.KEY_PRESSED, 0, 0, code, (char)code));
	}

	void wheel(int rotation)
	{
		// No frame is drawn here; the test reads ANGLE_CHANGE right after dispatch.
		sketch.dispatchEvent(new MouseWheelEvent(sketch, MOUSE_WHEEL, 0, 0, 0, 0, 0, false, 0, 3, rotation));
	}

	@SuppressWarnings("unchecked")
	ArrayList<PVector> points(int line) throws Exception
	{
		Field field = Spiromatic.Line.class.getDeclaredField("myPoints");
		field.setAccessible(true);
		return (ArrayList<PVector>)field.get(sketch.myLines.get(line));
	}

	@Test
	public void startSpinsAnEmptyCanvas() throws Exception
	{
		assertEquals(800, sketch.width);
		assertEquals(600, sketch.height);
		assertEquals(PGraphics3D.class, sketch.g.getClass());
		assertEquals(1, sketch.myLines.size());
		assertTrue(points(0).isEmpty());
		sketch.angle = 1;
		step(null);
		assertEquals(1 + sketch.ANGLE_CHANGE, sketch.angle, 1e-6);
	}

	@Test
	public void dragPaintsAtMouseDistanceAlongSpinAngle() throws Exception
	{
		sketch.ANGLE_CHANGE = 0;
		sketch.angle = HALF_PI;
		mouse(MOUSE_PRESSED, 500, 300);
		// The press is 100 px right of the 400,300 centre and is stored as (0,100). The drag is
		// 200 px above the centre and is stored with y 200. Distance from the centre is kept and
		// laid along the spin angle.
		mouse(MOUSE_DRAGGED, 400, 100);
		PVector first = points(0).get(0);
		assertEquals(0, first.x, 1e-3);
		assertEquals(100, first.y, 1e-3);
		assertEquals(200, points(0).get(1).y, 1e-3);
		step(null);
		//Turned a quarter round, the stroke lies left of the centre.
		assertNotEquals(0, (sketch.get(250, 299) | sketch.get(250, 300)) & 0xFFFFFF);
	}

	@Test
	public void pointWithinMinDistanceIsSkipped() throws Exception
	{
		sketch.ANGLE_CHANGE = 0;
		sketch.angle = 0;
		mouse(MOUSE_PRESSED, 500, 300);
		// At 4 px from the press this point falls within the minimum distance. At 6 px the next
		// one is stored as x 106.
		mouse(MOUSE_DRAGGED, 504, 300);
		assertEquals(1, points(0).size());
		mouse(MOUSE_DRAGGED, 506, 300);
		assertEquals(106, points(0).get(1).x, 1e-3);
	}

	@Test
	public void releaseStartsNewStroke() throws Exception
	{
		mouse(MOUSE_PRESSED, 500, 300);
		mouse(MOUSE_RELEASED, 500, 300);
		assertEquals(2, sketch.myLines.size());
		assertEquals(1, points(0).size());
		assertTrue(points(1).isEmpty());
	}

	@Test
	public void enterClearsStrokesAndOtherKeysDoNot() throws Exception
	{
		mouse(MOUSE_PRESSED, 500, 300);
		mouse(MOUSE_RELEASED, 500, 300);
		key(KeyEvent.VK_A);
		assertEquals(2, sketch.myLines.size());
		key(KeyEvent.VK_ENTER);
		assertEquals(1, sketch.myLines.size());
		assertTrue(points(0).isEmpty());
	}

	@Test
	public void angleGoesBackToZeroAtTwoPi()
	{
		// One step past TWO_PI must wrap to exactly 0, not to the remainder.
		sketch.angle = TWO_PI - .01f;
		step(null);
		assertEquals(0, sketch.angle, 0);
	}

	@Test
	public void wheelNotchChangesSpinByOneStep()
	{
		float speed = sketch.ANGLE_CHANGE;
		wheel(-1);
		// A notch of -1 lowers ANGLE_CHANGE by .01, and a notch of +1 restores it.
		assertEquals(speed - .01f, sketch.ANGLE_CHANGE, 1e-6);
		wheel(1);
		assertEquals(speed, sketch.ANGLE_CHANGE, 1e-6);
	}
}
