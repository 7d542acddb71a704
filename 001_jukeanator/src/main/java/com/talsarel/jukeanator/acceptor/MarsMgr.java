package com.talsarel.jukeanator.acceptor;

import java.io.IOException;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

public final class MarsMgr extends AcceptorMgr implements SerialPortEventListener
{
	/** Poller state code */
	public static final int ENQUEUE = 0x0009;
	
	/** Poller state code */
	public static final int ENQUEUE0 = 0x00000a;
	
	/** Poller state code */
	public static final int ENQUEUE1 = 0x00000b;
	
	/** Poller state code */
	public static final int POLL_ONLY0 = 0x0000C;
	
	/** Poller state code */
	public static final int POLL_ONLY1 = 0x0000D;
	
	/** Poller state code */
	public static final int POLL_ONLY = 0x0000E;
	
	//////////////////////////////////////////
	// Serial Port Configuration
	//////////////////////////////////////////
	protected Enumeration portIds;
	protected CommPortIdentifier portId;
	protected SerialPort port;
	private ControllerMessage unit0Cmd14, unit1Cmd14;
	private ControllerMessage unit0Cmd3C, unit1Cmd3C;
	private ControllerMessage unit0Cmd5C, unit1Cmd5C;
	private ControllerMessage unit0Cmd15, unit1Cmd15;
	
	private boolean enqueueing = false;
	
	private int inCount = 0;
	
	public static int BAUD_RATE = 9600;
	public static int DATA_BITS = 7;
	public static int STOP_BITS = 1;
	public static int PARITY = 2;
	
	/**
	 * Constructor
	 * 
	 */
	public MarsMgr(String portName, boolean debug, int pollMillis) 
	{
		super("Juke-MarsAcceptorMgr");	

		int baudRate = BAUD_RATE;
		int dataBits = DATA_BITS;
		int stopBits = STOP_BITS;
		int parity = PARITY;
		
		// All four properties share one try block. An unparsable value skips the properties after
		// it but keeps the ones already read. Values that aren't set keep the static defaults.
		try
		{
			// Check for customizations
			String temp = System.getProperty("baudRate");
			if (temp != null)
			{
				baudRate = Integer.parseInt(temp);
			}
	
			temp = System.getProperty("dataBits");
			if (temp != null)
			{
				dataBits = Integer.parseInt(temp);
			}
			
			temp = System.getProperty("stopBits");
			if (temp != null)
			{
				stopBits = Integer.parseInt(temp);
			}
			
			temp = System.getProperty("parity");
			if (temp != null)
			{
				parity = Integer.parseInt(temp);
			}
		}
		catch(Exception ex)
		{
			System.err.println("Could not customize serial port settings: " + ex.getMessage());
		}
		
		this.debug = debug;
		
		if (debug) 
		{
			System.out.println("MarsMgr: port:     " + portName);
			System.out.println("MarsMgr: baudRate: " + baudRate);
			System.out.println("MarsMgr: dataBits: " + dataBits);
			System.out.println("MarsMgr: stopBits: " + stopBits);
			System.out.println("MarsMgr: parity:   " + parity);
			System.out.println("MarsMgr: poll:     " + pollMillis);
		}
		
		this.inBuffer = new byte[11];
		
		// Only intervals from 1 to 5000 ms are accepted. Zero, negative or larger values fall back
		// to 500 ms.
		if ( pollMillis > 0 && pollMillis <=5000) 
		{
			pollInterval=pollMillis;	
		}
		else 
		{
			System.out.println("MarsMgr: Invalid poll interval.  Using 500ms instead.");
			pollInterval=500;	
		}

		enqueueing = false;
		channel = 0;
		
		// enqueueing was just set to false, so this always starts in POLL_ONLY.
		if (enqueueing)
		{
			setPollMode(ENQUEUE);
		}
		else
		{
			setPollMode(POLL_ONLY);
		}
		
		// Stays at -99 unless a matching port is found
		initReturnCode = -99;	
		unit0Cmd15 = new ControllerMessage(this, "10","1F","15","00");
		unit1Cmd15 = new ControllerMessage(this, "11","1F","15","00");
		unit0Cmd14 = new ControllerMessage(this, "10","1F","14","00");
		unit1Cmd14 = new ControllerMessage(this, "11","1F","14","00");
		unit0Cmd3C = new ControllerMessage(this, "10","1F","3C","00");
		unit1Cmd3C = new ControllerMessage(this, "11","1F","3C","00");
		unit0Cmd5C = new ControllerMessage(this, "10","1F","5C","00");
		unit1Cmd5C = new ControllerMessage(this, "11","1F","5C","00");

		portIds = CommPortIdentifier.getPortIdentifiers();
		
		while (portIds.hasMoreElements()) 
		{
			portId = (CommPortIdentifier)portIds.nextElement();
			
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) 
			{
				String temp = portId.getName();

				if(debug) 
				{
					System.out.println("MarsMgr: iterated port name: [" + temp + "], searching for port: [" + portName + "].");						
				}
				
				// This is a substring match, so "COM1" also matches "COM10". Every matching serial
				// port goes through the open steps, and the last one processed stays in port.
				if (temp.contains(portName)) 
				{                         
					if(debug) 
					{
						System.out.println("MarsMgr: found matching port: [" + temp + "].");			
					}
					
					// Each later step runs even if an earlier one failed. initReturnCode ends up
					// holding the code of the last step that failed: -1 open, -2 output, -3 input,
					// -4 params, -5 listener, -8 settle sleep.
					initReturnCode = 0;	
										
					try 
					{							
						Thread.sleep(1000);
						port = (SerialPort)portId.open("MarsMgr", 2000);
						
						if (debug)
						{
							System.out.println("MarsMgr: Opening port: " + portName);
						}
					}
					catch (Exception ex) 
					{
						System.out.println("MarsMgr: Port in Use!!!");
						System.out.println("MarsMgr:  ");
						ex.printStackTrace();
						
						initReturnCode = -1;	
					}
					
					try 
					{
						this.outputStream = port.getOutputStream();
						
						if (debug)
						{
							System.out.println("MarsMgr: Getting output stream");
						}
					}
					catch (IOException ex) 
					{
						System.out.println("MarsMgr: Can't get output stream!!!");
						System.out.println("MarsMgr:  ");
						ex.printStackTrace();
						
						initReturnCode = -2;	
					}
					
					try 
					{
						this.inputStream = port.getInputStream();
						// The input buffer is sized to one 11-byte reply, the same size as inBuffer.
						port.setInputBufferSize(11);	
						
						if (debug)
						{
							System.out.println("MarsMgr: Getting inputStream");
						}
					}
					catch (IOException ex) 
					{
						System.out.println("MarsMgr: Could not get inputStream!!!");
						System.out.println("MarsMgr:  ");
						ex.printStackTrace();
						
						initReturnCode = -3;		
					}
					
					try 
					{
						port.setSerialPortParams(baudRate,
														 dataBits,
														 stopBits,
														 parity);
						if (debug)
						{
							System.out.println("MarsMgr: Setting serial port parameters:");
							System.out.println("MarsMgr:      SPEED     = " + baudRate);
							System.out.println("MarsMgr:      DATA_BITS = " + dataBits);
							System.out.println("MarsMgr:      STOP_BITS = " + stopBits);
							System.out.println("MarsMgr:      PARITY    = " + parity);
						}
					}
					catch (UnsupportedCommOperationException ex) 
					{
						System.out.println("MarsMgr: Could not set serial port parameters!!!");
						System.out.println("MarsMgr:  ");
						ex.printStackTrace();
						
						initReturnCode = -4;	
					}
					
					try 
					{
						port.addEventListener(this);
						
						if (debug)
						{
							System.out.println("MarsMgr: Adding serial port event listener");
						}
					}
					catch (TooManyListenersException ex) 
					{
						System.out.println("MarsMgr: Too many serial port listeners!!!");
						System.out.println("MarsMgr:  ");
						ex.printStackTrace();
						
						initReturnCode = -5;	
					}
					
					// Without this call, serialEvent would never receive DATA_AVAILABLE.
					port.notifyOnDataAvailable(true);			
					
					if (initReturnCode == 0)
					{
						try 
						{
							// This wait only happens when every setup step succeeded.
							Thread.sleep(2000);
						}
						catch (InterruptedException ex) 
						{
							System.out.println("MarsMgr: Could not go to sleep!!!");
							System.out.println("MarsMgr:  ");
							ex.printStackTrace();
							
							initReturnCode = -8;	
						}
					}
					
					if (initReturnCode == 0)
					{
						if (debug)
						{
							System.out.println("MarsMgr: Ready to start poller thread with interval: " + pollInterval);
						}
					}
				}
			}
		}
	}


	private final int send(ControllerMessage msg)
	{
		// Returns 0 on success and -1 when the write fails.
		writeResult = 0;		

		this.outBuffer = msg.getBytes();
		
		try 
		{
		    	this.outputStream.write(outBuffer);

		    	// Only the first 8 bytes of the message are echoed.
		    	if (debug)
				{
		    		System.out.print("SENT:     ");
		    		System.out.print(" " + toHex(msg.getByte(0)));
		    		System.out.print(" " + toHex(msg.getByte(1)));
		    		System.out.print(" " + toHex(msg.getByte(2)));
		    		System.out.print(" " + toHex(msg.getByte(3)));
		    		System.out.print(" " + toHex(msg.getByte(4)));
		    		System.out.print(" " + toHex(msg.getByte(5)));
		    		System.out.print(" " + toHex(msg.getByte(6)));
		    		System.out.println(" " + toHex(msg.getByte(7)));
				}
		}
		catch (IOException ex) 
		{				
			String temp = new String(this.outBuffer);
			System.out.println("MarsMgr: Couldn't write to port!!!");
			System.out.println("MarsMgr: Data: " + temp);
			System.out.println("MarsMgr:  ");
			ex.printStackTrace();
			
			writeResult = -1;
		}
		
		return writeResult;
	}
	

	/* (non-Javadoc)
	 * @see javax.comm.SerialPortEventListener#serialEvent(javax.comm.SerialPortEvent)
	 */
	public final void serialEvent(SerialPortEvent ev) 
	{
		switch (ev.getEventType()) 
		{

			case SerialPortEvent.DATA_AVAILABLE: 				
				try 
				{
					// Bytes are collected into the 11-byte buffer across reads. A reply starts with
					// a byte of 2 and is decoded once the buffer is full.
					while (inputStream.available() > 0) 
					{
						int c = inputStream.read();
						if (c < 0)
						{
							break;
						}
						if (inCount == 0 && c != 2)
						{
							continue;
						}
						inBuffer[inCount++] = (byte)c;
						if (inCount == inBuffer.length)
						{
							decodeMessage(inBuffer);
							inCount = 0;
						}
					}
				}
				catch (IOException ex) 
				{
					System.out.println("MarsMgr: Could not read from the port!!!");
					System.out.println("MarsMgr:  ");
					ex.printStackTrace();
					
					initReturnCode = -7;	
				}
				break;
		}
	}


	/**
	 * Decodes an incoming message.
	 * 
	 * @param b The message's payload.
	 */
	@Override
    public final void decodeMessage(byte[] b)
	{
		// A set bit 0 in b[2] means unit 0 and a clear bit means unit 1. The poller uses this unit
		// to pick the 0x10 or 0x11 form of each command.
		if (hasBit(b[2],0)) 
		{
			channel=0;
		}
		else 
		{
			channel=1;
		}
		
		// Only the first matching bit in this order is taken. There is no else branch, so if none
		// of these bits is set, currentState keeps its value from the previous message.
		if (hasBit(b[3],0)) 
		{
			currentState=1;						
		}
		else if (hasBit(b[3],1))
		{
			currentState=2;						
		}
		else if (hasBit(b[3],2)) 
		{
			currentState=4;				
		}
		else if (hasBit(b[3],3)) 
		{
			currentState=8;						
		}
		else if (hasBit(b[3],5))
		{
			currentState=32;				
		}
		else if (hasBit(b[4],2))
		{
			currentState=512;					
		}
		else if (hasBit(b[4],3))
		{
			currentState=1024;						
		}
		else if (hasBit(b[5],2))
		{
			currentState=8192;							
		}
		
		billValue = decodeBillValue(b[5]);	
		// billEnabled is updated on every decoded message, even when billValue is 0.
		updateBillEnabled(billValue);
		
		// Because of this check, lastBill holds the most recent non-zero billValue.
		if (billValue != 0)
		{
			lastBill=billValue;				
		}

		// Unlike currentState, event is reset to 0 when no bit matches. lastEvent then keeps the
		// last non-zero code.
		if (hasBit(b[3],4)) 
		{
			event=16;
		}
		else if (hasBit(b[3],6))
		{
			event=64;					
		}
		else if (hasBit(b[4],0)) 
		{
			event=128;
		}
		else if (hasBit(b[4],1)) 
		{
			event=256;
		}
		else if (hasBit(b[5],0))
		{
			event=2048;
		}
		else 
		{
			event=0;	
		}
		
		if (event != 0)
		{
			lastEvent=event;
		}

		if (debug)
		{
    		System.out.print("RECEIVED: ");
    		System.out.print(" " + toHex(b[0]));
    		System.out.print(" " + toHex(b[1]));
    		System.out.print(" " + toHex(b[2]));
    		System.out.print(" " + toHex(b[3]));
    		System.out.print(" " + toHex(b[4]));
    		System.out.print(" " + toHex(b[5]));
    		System.out.print(" " + toHex(b[6]));
    		System.out.print(" " + toHex(b[7]));
    		System.out.print(" " + toHex(b[8]));
    		System.out.print(" " + toHex(b[9]));
    		System.out.println(" " + toHex(b[10]));
			System.out.println("");
		}

		// State 4 moves to poll mode 4 when billEnabled is set and to poll mode 5 otherwise. The poller
		// sends the 3C command for mode 4 and the 5C command for any mode it doesn't otherwise
		// handle.
		if (currentState == 4) 
		{
			if (billEnabled)
			{
				setPollMode(4);		
			}
			else 
			{
				setPollMode(5);
			}
		} 
		else
		{
			if (enqueueing)
			{
				setPollMode(ENQUEUE);
			}
			else
			{
				setPollMode(POLL_ONLY);
			}
		}
	}


	/**
	 * Decodes the bill amount from bits 3 to 5 of the given byte.
	 */
	@Override
    protected int decodeBillValue(byte d5)
	{
		// The amount is bits 3 to 5 read as a 3-bit number, with x as bit 3, y as bit 4 and z as
		// bit 5. 001 gives 1, 010 gives 2, 011 gives 3, 100 gives 4, 101 gives 5, 110 gives 6 and
		// 111 gives 7; 000 gives 0. For example, 0x28 sets bits 3 and 5, which decodes to 5.
		int result = 0;
		int x=0;
		int y=0;
		int z=0;

		if (hasBit(d5,3)) 
		{
			x=1;
		}
		
		if (hasBit(d5,4)) 
		{
			y=1;
		}
		
		if (hasBit(d5,5)) 
		{
			z=1;
		}

		if (z==1) 
		{
			if (y!=1)	                     // == 0
			{
				if (x==1)                    // === 1 then $5
				{
					result = 5;
				}
				else 
				{
					result = 4;        
				}
			}
			else if (x==1)                   // $100
			{
				result = 7;
			}
			else                             // $50
			{
				result = 6;
			}
		} 
		else
		{
			if (y==1) 
			{
				if (x==1) 
				{
					result = 3;
				}
				else
				{
					result = 2;
				}						
			} 
			else
			{
				if (x==1) 
				{
					result = 1;
				}
			}
		}

		return result;
	}


	/**
	 * Poller thread: periodically sends the command for the current state.
	 */
	@Override
    public final void run() 
	{
		while (!stopRequested) 
		{
			int rc=0;
			
			try 
			{
				Thread.sleep(pollInterval);
			} 
			catch (InterruptedException ex) 
			{
					System.out.println("MarsMgr: Poller: Could not go to sleep!!!");
					System.out.println("MarsMgr:  ");
					ex.printStackTrace();
			}
				
			if (enqueueing)
			{
				// When enqueueing is set, the 15 command is sent whatever the state is.
				if (channel == 0)
				{
					rc = send(unit0Cmd15);					
				}
				else 
				{
					rc = send(unit1Cmd15);				
				}
			} 
			else if (pollMode == POLL_ONLY)
			{
				if (channel == 0)
				{
					rc=send(unit0Cmd14);					
				}
				else 
				{
					rc=send(unit1Cmd14);				
				}
			} 
			else if (pollMode == 4) 
			{
				if (channel==0)
				{
					rc = send(unit0Cmd3C);					
				}
				else 
				{
					rc = send(unit1Cmd3C);				
				}
			}	
			else 
			{
				if (channel == 0)
				{
					rc = send(unit0Cmd5C);					
				}
				else 
				{
					rc = send(unit1Cmd5C);				
				}
			}						

			// The state is reset after every send, so a 3C or 5C command goes out on only one poll
			// cycle before polling returns to the 14 command.
			if (enqueueing)
			{
				setPollMode(ENQUEUE);
			}
			else
			{
				setPollMode(POLL_ONLY);
			}

				if (rc != 0)
				{
					System.out.println("MarsMgr: Unsuccessful write: RC=" + rc);				
				}
		}
		
		// Poller stopped; release the port.
		port.close();
	}
	

	/**
	 * Always reports the Mars driver as available.
	 * 
	 */
	public static boolean isAvailable()
	{
		return true;
	}
}
