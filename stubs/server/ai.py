"""Stand-in for the app's AI service (part of stubs/server, see server.py)."""
ROUTES = []
